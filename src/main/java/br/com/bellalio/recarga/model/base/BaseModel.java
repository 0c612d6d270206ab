/*
 * Common supertype whose subclasses become Serializable through it, without adding any state.
 */
package br.com.bellalio.recarga.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
