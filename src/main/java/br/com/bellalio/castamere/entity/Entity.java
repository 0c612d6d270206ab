package br.com.bellalio.castamere.entity;

import java.io.Serializable;

/**
 * Base class for all serializable entity classes.
 */
public class Entity implements Serializable {}
