/*
 * Adapts a native morphology engine to IMorphologyCore. open creates the Native wrapper if needed
 * and loads a base, getBaseForms turns its flat result into WordForm objects, and close releases
 * it. open must precede getBaseForms and getDictionaryInfo.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.langenscheidt.standard.german_czech.Utils;
import com.evrivo.morphology.WordForm;
import com.evrivo.morphology.jni.Native;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JNIMorphoData implements IMorphologyCore {

    /**
     * Created lazily in open and reused if open is called again.
     */
    Native nativeMorpho;

    @Override
    public final void open(String path, String name, sldTranslatorListener translatorListeners[], sldPRC prc)
            throws sldExceptionResource {
        if (nativeMorpho == null) {
            nativeMorpho = new Native();
        }
        // The directory path gets a trailing slash before the native open; any nonzero status
        // becomes sldExceptionResource.
        int res = nativeMorpho.open(path+"/", name);
        if (res != 0)
            throw new sldExceptionResource(516);
    }


    @Override
    public final void close() {
        if (nativeMorpho != null) {
            nativeMorpho.close();
        }
    }

    @Override
    public WordForm[] getBaseForms(String word) {
        WordForm[] array;
        word = Utils.normalize(word);
        // Throws if open was never called, since nativeMorpho is still null then.
        String[] result = nativeMorpho.getBaseForms(word);
        if (result == null) {
            array = null;
        } else {
            // !!! if there are duplicates, just ignore them
            final HashMap<String, ArrayList<String> > formsMap = new HashMap<String, ArrayList<String> >();
            // Result is flat pairs (base word, form name); an odd trailing element is dropped by
            // integer division. Example: [a,X,a,X,b,Y] gives a→[X], b→[Y].
            for (int i = 0; (i < result.length / 2); i++) {
                ArrayList<String> forms = formsMap.get(result[(i * 2)]);
                if (forms == null) {
                    forms = new ArrayList<String>();
                }
                if (!forms.contains(result[(i * 2) + 1])) {
                    forms.add(result[(i * 2) + 1]);
                }
                formsMap.put(result[(i * 2)], forms);
            }
            int i = 0;
            // One WordForm per distinct base word, in HashMap order, which is unspecified.
            array = new WordForm[formsMap.size()];
            for (Iterator<String> iterator = formsMap.keySet().iterator(); iterator.hasNext();) {
                array[i] = new WordForm();
                array[i].word = iterator.next();
                ArrayList<String> forms = formsMap.get(array[i].word);
                array[i].formNames = forms.toArray(new String[forms.size()]);
                i++;
            }
        }

        return array;
    }

    @Override
    public final IDictionaryInfo getDictionaryInfo() {
        return new MorphoDictionaryInfo(this);
    }

}
