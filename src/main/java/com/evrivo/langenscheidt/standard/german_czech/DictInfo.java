/*
 * Constants naming dictionary description items: name, year, version, word and sound counts, copy
 * status.
 */
package com.evrivo.langenscheidt.standard.german_czech;

enum DictInfo
{
    name,
    year,
    version,
    word_number,
    sound_number,
    spanish_name,
    copy_status,
    dict_info
}
