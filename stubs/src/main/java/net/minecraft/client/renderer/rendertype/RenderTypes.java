// Stand-in for Minecraft's render types.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType DEBUG_FILLED_BOX = new RenderType("debug_filled_box");
    private static final RenderType LINES_TRANSLUCENT = new RenderType("lines_translucent");

    public static RenderType debugFilledBox() {
        return DEBUG_FILLED_BOX;
    }

    public static RenderType linesTranslucent() {
        return LINES_TRANSLUCENT;
    }
}
