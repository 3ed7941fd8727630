/*
 * Empty interface giving formatters, BaseFormatter included, a common type.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.formatter;

public interface IFormatter
{
}
