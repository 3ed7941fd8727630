/*
 * Enumerates two contact kinds, WWW and E_MAIL, with ordinals 0 and 1 in that order.
 */
package com.evrivo.langenscheidt.standard.german_czech;

enum ContactType {
    WWW,
    E_MAIL
}
