/*
 * Holds one shared object with public, mutable fields that carry command and scene data sources,
 * loaded lists and the current scene ID between screens. Nothing here fills them; every field
 * starts null (or 0 for commandType) until other code assigns it.
 */
package com.dorlelin.voicebridgeplus;

import android.graphics.Bitmap;

import java.util.List;

public class StringValuesHelper {

    /**
     * Created eagerly at class load, so getInstance() always returns this same object.
     */
    private static StringValuesHelper sharedInstance = new StringValuesHelper();

    public Bitmap wallpaper = null;

    public CommandDataSource commandDataSource;

    public SceneDataSource sceneDataSource;

    public static StringValuesHelper getInstance(){
        return sharedInstance;
    }

    private StringValuesHelper() {}

    /**
     * Null until assigned elsewhere.
     */
    public String sceneId;

    public List<Command> commands;
    public List<Scene> scenes;

    public List<String> commandTypeArraylist;
    public List<String> commandStatusArrayList;

    public List<String> commandNameArraylist;
    public List<String> commandIdArrayList;

    public List<String> sceneIdArrayList;
    public List<String> sceneNameArrayList;
    public List<String> sceneLanIpArrayList;
    public List<String> sceneLanPortArrayList;
    public List<String> sceneWanIpArrayList;
    public List<String> sceneWanPortArrayList;
    public List<String> sceneKeywordArrayList;

    public int commandType;
}
