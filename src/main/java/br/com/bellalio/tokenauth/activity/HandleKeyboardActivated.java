/*
 * Callback pair for reacting to the on-screen keyboard appearing or disappearing.
 */
package br.com.bellalio.tokenauth.activity;

public interface HandleKeyboardActivated {
    void handleKeyboardIsDisplayed();
    void handleKeyboardIsHidden();
}
