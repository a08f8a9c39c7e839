// Stand-in for the game's render pipelines: no renderer here, a pipeline is only its name.
package net.minecraft.client.renderer;

public class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
