/*
 * Request kinds; each name, appended to the package name, forms an action EvrivoService accepts.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

enum ServiceAction {
    GET_INFO, GET_ALL_INFO, GET_ARTICLE, GET_ARTICLE_NAME, FIND_ARTICLES
}
