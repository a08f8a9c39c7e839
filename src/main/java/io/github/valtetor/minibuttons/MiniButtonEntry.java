package io.github.valtetor.minibuttons;

/**
 * One mini button as registered by code or read from minibuttons.json. The type decides how the
 * action is used: "screen", "command", "url", "file" or "execute".
 */
public class MiniButtonEntry {
    public String name;
    public String texture;
    public String type;
    public String action;
    public boolean enabled;
    public boolean inGame;
    public boolean inTitle;

    /**
     * Takes the values as given, with no check or default; a null type or action stays null here.
     */
    public MiniButtonEntry(String name, String texture, String type, String action, boolean enabled, boolean inGame, boolean inTitle) {
        this.name = name;
        this.texture = texture;
        this.type = type;
        this.action = action;
        this.enabled = enabled;
        this.inGame = inGame;
        this.inTitle = inTitle;
    }
}
