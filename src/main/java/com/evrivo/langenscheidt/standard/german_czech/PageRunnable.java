package com.evrivo.langenscheidt.standard.german_czech;

/**
 * On the main thread: ends the target's progress dialog and shows the page, if one was built.
 */
final class PageRunnable implements Runnable
{
  final ITranslationTarget target;
  final String html;

  PageRunnable(ITranslationTarget target, String html)
  {
    this.target = target;
    this.html = html;
  }

  @Override
  public final void run()
  {
    // The pending delayed-show request (code 0) is dropped before 14 is sent, so the dialog cannot
    // appear after the page.
    target.getProgressHandler().removeMessages(0);
    target.getProgressHandler().sendEmptyMessage(14);
    if (html != null)
      target.loadHtml(html);
  }
}
