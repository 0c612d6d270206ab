/*
 * Wraps a list of MyNumber entries; the no-argument constructor leaves the list null, while the
 * other constructor and the setter keep the given list reference itself.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

public class MyNumberList extends BaseModel {

    public ArrayList<MyNumber> myNumbers;

    public MyNumberList() {
    }

    public MyNumberList(ArrayList<MyNumber> myNumbers) {
        this.myNumbers = myNumbers;
    }

    public ArrayList<MyNumber> getMyNumbers() {
        return myNumbers;
    }

    public void setMyNumbers(ArrayList<MyNumber> myNumbers) {
        this.myNumbers = myNumbers;
    }

}
