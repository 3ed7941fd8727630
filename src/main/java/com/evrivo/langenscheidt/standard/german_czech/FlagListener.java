/*
 * Callback pair for switching a flag off and on, where each implementer picks the flag it sets.
 */
package com.evrivo.langenscheidt.standard.german_czech;

interface FlagListener {
    void disable();

    void enable();
}
