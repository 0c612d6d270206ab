/*
 * Empty class with no fields or methods, not extending BaseModel.
 */
package br.com.bellalio.recarga.model.aggregation;

public class NullAggregation {
}
