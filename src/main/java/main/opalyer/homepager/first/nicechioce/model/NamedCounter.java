/*
 * Holds a name set at construction and a public count starting at zero.
 */
package main.opalyer.homepager.first.nicechioce.model;

public class NamedCounter {
    public NamedCounter(String s){
        name = s;
    }
    public int count = 0;
    public String name;
}
