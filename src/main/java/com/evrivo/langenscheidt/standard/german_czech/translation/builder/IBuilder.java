package com.evrivo.langenscheidt.standard.german_czech.translation.builder;

/**
 * Builder.
 */
public interface IBuilder {

}
