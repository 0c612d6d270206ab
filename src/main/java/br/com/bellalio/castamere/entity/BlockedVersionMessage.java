package br.com.bellalio.castamere.entity;

/**
 * Entidade que será utilizada como objeto em caso do erro X-MIP-VC-UPDATE-URL estar presente no header da resposta
 */
public class BlockedVersionMessage extends Entity {

    /**
     * Every field may be null when the server body lacks it or does not parse.
     */
    public String title;

    public String text;

    public String buttonText;

}
