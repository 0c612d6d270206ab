/*
 * Serializable model that carries an email and an nsu value as plain Strings, each read and
 * written through its own getter and setter.
 */
package br.com.bellalio.recarga.model.base;

public class ChangeMail extends BaseModel {

    private String email;
    private String nsu;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }
}
