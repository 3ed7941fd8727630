package com.evrivo.engine;

/**
 * One resource of a container, as sldPRC.getResource fills it.
 */
public class sldResource {
    public byte[] data;
    /**
     * After getResource fills it, size equals data.length.
     */
    public int size;
}
