/*
 * Dispatches loading events to the shared LoadBase.instance, which must be set when a message
 * arrives. Code 0 hides progress and 1 runs action 3. Code 2 hides progress and shows dialog 2
 * with the bundle's "Error" string. Code 3 finishes loading, and other codes are ignored.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LoadBaseMessageHandler extends Handler
{

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                LoadBase.instance.hideProgress();
                break;

            case 1:
                LoadBase.instance.runAction(3);
                break;

            case 2:
                LoadBase.instance.hideProgress();
                Bundle data = msg.getData();
                LoadBase.instance.errorText = data.getString("Error");
                LoadBase.instance.showDialog(2);
                break;

            case 3:
                LoadBase.instance.finishLoading();
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }

}
