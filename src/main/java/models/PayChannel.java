/*
 * One payment channel: an id that may be null and a type code that PayChannelType reads.
 */
package models;

public class PayChannel {
    public Integer id;
    public int type;

    public PayChannel(Integer id, int type) {
        this.id = id;
        this.type = type;
    }
}
