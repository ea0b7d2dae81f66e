/*
 * Holds one scene row as plain data. id, name and icon_name have getters and setters, while
 * favorite, timer, hour, minute and the seven weekday flags can only be set, not read, through
 * this class.
 */
package com.dorlelin.voicebridgeplus;

/*
 * One scene of the hub database
 */

public class Scene {
    private int id;
    private String name;
    /**
     * Holds the keyword text that SceneListAdapter shows and AddSceneActivity edits, even though
     * it is read through getIcon_name.
     */
    private String icon_name;
    private Boolean favorite;
    private String timer;
    private String hour;
    private String minute;
    /**
     * Boxed Booleans, so each weekday stays null until its setter runs.
     */
    private Boolean monday, tuesday, wednesday, thursday, friday, saturday, sunday;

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

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setMonday(Boolean monday) {
        this.monday = monday;
    }

    public void setTuesday(Boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(Boolean wednesday) {
        this.wednesday = wednesday;
    }

    public void setThursday(Boolean thursday) {
        this.thursday = thursday;
    }

    public void setFriday(Boolean friday) {
        this.friday = friday;
    }

    public void setSaturday(Boolean saturday) {
        this.saturday = saturday;
    }

    public void setSunday(Boolean sunday) {
        this.sunday = sunday;
    }
}
