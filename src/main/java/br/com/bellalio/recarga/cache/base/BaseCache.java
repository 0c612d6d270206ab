/*
 * Shared protected string constants that subclasses and classes in the same package use as names.
 */
package br.com.bellalio.recarga.cache.base;

public class BaseCache {

    protected static final String CACHE_CONFIGS = "CACHE_CONFIGS";
    protected static final String CACHE_ENTITY = "CACHE_ENTITY";
    protected static final String CACHE_MY_NUMBERS = "CACHE_MY_NUMBERS";

}
