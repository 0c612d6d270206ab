/*
 * Serializable entity holding a code, title and text as public fields.
 */
package br.com.bellalio.castamere.entity;

public class Message extends Entity {

    public String code;

    public String title;

    public String text;

}
