package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Маркерный интерфейс
 */
interface MarkerInterface
{

}
