/*
 * Holds one language entry: a name, an Integer image and an alpha2 code, all fixed at
 * construction, plus an index string that setSelectedIndex can change later.
 */
package com.raldera.offshore.inventory.change_language.models;

public class All_Language {
     String name;
     Integer image;
     String index;
     String alpha2;



    /**
     * Arguments come in the order alpha2 then index, which is the reverse of the field order.
     */
    public All_Language(String name,Integer image,String alpha2,String index){
        this.name=name;
        this.image = image;
        this.index=index;
        this.alpha2=alpha2;
    }

    public String getName(){
        return this.name;
    }

    public Integer getImage(){
        return this.image;
    }

    public String getAlpha2(){return this.alpha2; }

    public String getSelectedIndex(){
        return this.index;
    }

    public void setSelectedIndex(String index){

        this.index=index;
    }
}
