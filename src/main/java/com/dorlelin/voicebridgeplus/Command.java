/*
 * Holds one command row as plain data: an int id, a boxed Boolean cmd and string fields read from
 * the hub database, among them the keywords that CommandActivity lists and edits. Every field has
 * a getter and a setter that read or assign it with no checks, so a caller that changes a Command
 * changes the same object a list or adapter is holding.
 */
package com.dorlelin.voicebridgeplus;

/*
 * One spoken command: a device of the hub database with the word that ends its phrase
 */

public class Command {
    private int id;
    private String name;
    /**
     * Boxed Boolean, so it starts as null and getCmd can return null; unboxing that, as assertTrue
     * does, throws NullPointerException.
     */
    private Boolean cmd;
    private String icon_name;
    private String room_id;
    private String binding_id;
    private String relay;
    private String device_type;
    private String type;
    private String address;
    private String channel;
    /**
     * The phrase the command answers to; the tap dialog in CommandActivity replaces it.
     */
    private String keywords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getCmd() {
        return cmd;
    }

    public void setCmd(Boolean cmd) {
        this.cmd = cmd;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getBinding_id() {
        return binding_id;
    }

    public void setBinding_id(String binding_id) {
        this.binding_id = binding_id;
    }

    public String getRelay() {
        return relay;
    }

    public void setRelay(String relay) {
        this.relay = relay;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
