/*
 * Plain holder for one price option: a boxed id that may be null, plus name, badge, amount text
 * and desc.
 */
package models;

public class Price {
    public Integer id;
    public String name;
    public String badge;
    public String amount;
    public String desc;

    public Price(Integer id, String name, String badge, String amount, String desc) {
        this.id = id;
        this.name = name;
        this.badge = badge;
        this.amount = amount;
        this.desc = desc;
    }
}
