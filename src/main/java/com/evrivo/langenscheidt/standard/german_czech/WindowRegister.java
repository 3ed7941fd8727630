/*
 * Manages entry of a three-part serial number in a registration view and submits it for checking.
 * setupFields must run first: it stores the three EditText fields in a static array, chains focus
 * between them, adds text watchers, and sets numeric input with next or done actions. readFields
 * copies the field text into static parts and restoreFields writes the parts back. registerSerial
 * joins the cached prefix and the parts with dashes, checks the result with sldRegistration and,
 * on success, starts SerialCheckActivity for a result. All of this state is static and shared by
 * every caller in the process.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrivo.engine.sldRegistration;
import com.evrivo.guard.ui.SerialCheckActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowRegister {
    private static String cachedPrefix;
    private static String serialPart1;
    private static String serialPart2;
    private static String serialPart3;
    /**
     * Holds the fields from the last setupFields call; until that call, all three entries are
     * null.
     */
    static EditText[] fields;

    static {
        WindowRegister.fields = new EditText[3];
    }

    private WindowRegister() {
    }

    /**
     * The prefix is built once per process from A1 plus one string resource, or a second resource
     * when the first is empty. Later calls return the cached value and ignore their context.
     */
    public static String getSerialPrefix(final Context context) {
        if (WindowRegister.cachedPrefix == null) {
            String str = context.getString(2131034258);
            str = "A1" + ((str.compareTo("") == 0) ? context.getString(2131034240) : str);
            WindowRegister.cachedPrefix = str;
        }
        return WindowRegister.cachedPrefix;
    }

    /**
     * Parts are reset to empty strings rather than null, so a later restoreFields blanks every
     * field.
     */
    public static void resetSerialParts() {
        WindowRegister.serialPart1 = "";
        WindowRegister.serialPart2 = "";
        WindowRegister.serialPart3 = "";
    }

    public static void setupFields(final View view, final Context context) {
        WindowRegister.fields[0] = (EditText) view.findViewById(2131296334);
        WindowRegister.fields[0].setNextFocusDownId(2131296335);
        WindowRegister.fields[1] = (EditText) view.findViewById(2131296335);
        WindowRegister.fields[1].setNextFocusDownId(2131296336);
        WindowRegister.fields[2] = (EditText) view.findViewById(2131296336);
        WindowRegister.fields[0].addTextChangedListener(new RegisterFieldWatcher1());
        WindowRegister.fields[1].addTextChangedListener(new RegisterFieldWatcher2());
        new KeyboardManager(context);
        // IME options are set through reflection so older platforms without them still work.
        for (int i = 0; i < WindowRegister.fields.length; ++i) {
            final EditText editText = WindowRegister.fields[i];
            // Any failure in the lookup or the invocation is swallowed, and the field keeps its
            // default options.
            try {
                Field field;
                // Only the last field gets the done action; the first two get next, which matches
                // the focus chain set above.
                if (i == 2) {
                    field = Class.forName("android.view.inputmethod.EditorInfo").getField("IME_ACTION_DONE");
                }
                else {
                    field = Class.forName("android.view.inputmethod.EditorInfo").getField("IME_ACTION_NEXT");
                }
                final Field inputTypeField = Class.forName("android.view.inputmethod.EditorInfo").getField("TYPE_CLASS_NUMBER");
                final int imeOptions = field.getInt(null);
                final int inputType = inputTypeField.getInt(null);
                final Method setImeOptions = editText.getClass().getMethod("setImeOptions", Integer.TYPE);
                final Method setInputType = editText.getClass().getMethod("setInputType", Integer.TYPE);
                setImeOptions.invoke(editText, imeOptions);
                setInputType.invoke(editText, inputType);
            }
            catch (Exception ignored) {}
        }
    }

    public static void registerSerial(final DialogUtils dialogUtils) {
        final Activity activity = dialogUtils.getActivity();
        final Launcher launcher = ((EvriVoApplication) activity.getApplication()).getLauncher(activity);
        // The fields are read first, so the serial uses what they show now and not parts saved
        // earlier.
        readFields();
        // For example, prefix A102AD with parts 1234, 5678 and 9012 gives A102AD-1234-5678-9012.
        final String serial = getSerialPrefix(activity) + "-" + WindowRegister.serialPart1 + "-" + WindowRegister.serialPart2 + "-" + WindowRegister.serialPart3;
        final sldRegistration registration = new sldRegistration();
        // A bundle serial takes the error path even when registerSerialNumber accepts it.
        if (registration.registerSerialNumber(serial, "A1") && !registration.isBundle()) {
            final int dictId = launcher.getCurrentDictionary().dictId;
            int reverseId = dictId;
            // Without a reverse dictionary, reverseId stays equal to dictId, so the base id is
            // compared with only one id.
            if (launcher.getCurrentDictionary().hasReverse()) {
                reverseId = launcher.getCurrentDictionary().getReverse().dictId;
            }
            // 1 when the serial belongs to neither direction of the current dictionary
            final int type = (dictId != registration.getBaseDictID() && reverseId != registration.getBaseDictID()) ? 1 : 0;
            // The keyboard is hidden through each field's window token before the check activity
            // is started.
            hideKeyboard(activity);
            final Intent intent = new Intent(activity, SerialCheckActivity.class);
            intent.putExtra("sn", serial);
            intent.putExtra("type", type);
            // Request code 100 identifies this result when it comes back to the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
        else {
            dialogUtils.showError();
        }
    }

    public static void restoreFields() {
        // Null parts are skipped, so before any readFields or resetSerialParts call the fields are
        // left as they are.
        if (WindowRegister.serialPart1 != null) {
            WindowRegister.fields[0].setText(WindowRegister.serialPart1);
        }
        if (WindowRegister.serialPart2 != null) {
            WindowRegister.fields[1].setText(WindowRegister.serialPart2);
        }
        if (WindowRegister.serialPart3 != null) {
            WindowRegister.fields[2].setText(WindowRegister.serialPart3);
        }
    }

    private static void hideKeyboard(final Context context) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        for (int i = 0; i < WindowRegister.fields.length; ++i) {
            inputMethodManager.hideSoftInputFromWindow(WindowRegister.fields[i].getWindowToken(), 0);
        }
    }

    public static void readFields() {
        // A NullPointerException, for example when setupFields has not run, is swallowed, and the
        // parts not yet read keep their previous values.
        try {
            WindowRegister.serialPart1 = WindowRegister.fields[0].getText().toString();
            WindowRegister.serialPart2 = WindowRegister.fields[1].getText().toString();
            WindowRegister.serialPart3 = WindowRegister.fields[2].getText().toString();
        }
        catch (NullPointerException ex) {}
    }
}
