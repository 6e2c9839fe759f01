// Stand-in for Minecraft's client main: the stand-in game. It reads a player's actions from standard input, one a
// line (README.md lists them), and prints what each one caused: the world pass, the glowing entities, the HUD draws
// and the open screen.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Main {
    // The player stands at (0.5, 64, 0.5); the camera is at the eyes, facing +Z.
    private static final Vec3 EYES = new Vec3(0.5D, 65.62D, 0.5D);

    /**
     * Arguments are ignored and the game runs until standard input ends; Minecraft's client main
     * reads launch options from them and opens a window.
     */
    public static void main(String[] args) throws IOException {
        Minecraft client = new Minecraft();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level, EYES.x, 64.0D, EYES.z);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        tick(client, 1); // as the level is joined

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                act(client, line.split("\\s+"));
            }
        }
    }

    private static void act(Minecraft client, String[] words) {
        switch (words[0]) {
            case "block" -> client.level.blocks.put(
                new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                new BlockState(words.length > 4
                    ? Shapes.box(number(words, 4), number(words, 5), number(words, 6), number(words, 7),
                        number(words, 8), number(words, 9))
                    : Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D)));
            case "entity" -> new Entity(words[1], client.level, number(words, 2), number(words, 3), number(words, 4),
                words.length > 5 ? (float) number(words, 5) : 1.8f);
            case "remove" -> entity(client, words[1]).remove();
            case "sound" -> play(client, new SimpleSoundInstance(Identifier.parse(words[1]), source(words[2]),
                number(words, 3), number(words, 4), number(words, 5)), words, 6);
            case "entitysound" -> play(client, new EntityBoundSoundInstance(Identifier.parse(words[2]),
                source(words[3]), entity(client, words[1])), words, 4);
            case "tick" -> tick(client, words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "frame" -> frame(client);
            case "key" -> {
                // With a screen open, the screen takes the keyboard.
                if (client.screen == null) {
                    KeyMapping.click(words[1].toUpperCase(Locale.ROOT).charAt(0));
                }
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    client.setScreenAndShow(api.getModConfigScreenFactory().create(client.screen));
                }
            }
            case "click" -> widget(client, words[1]).onClick();
            case "type" -> ((EditBox) widget(client, words[1])).setValue(rest(words, 2));
            case "slide" -> ((AbstractSliderButton) widget(client, words[1])).setValue(number(words, 2));
            case "world" -> {
                client.level = new ClientLevel();
                client.player.setLevel(client.level);
            }
            default -> System.out.println("unknown action: " + words[0]);
        }
    }

    private static void tick(Minecraft client, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            client.runAllTasks();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    private static void play(Minecraft client, SoundInstance sound, String[] words, int subtitleAt) {
        String subtitle = rest(words, subtitleAt);
        client.getSoundManager().play(
            sound, new WeighedSoundEvents(subtitle.isEmpty() ? null : Component.translatable(subtitle)));
    }

    private static void frame(Minecraft client) {
        LevelRenderState state = new LevelRenderState();
        CameraRenderState camera = state.cameraRenderState;
        camera.pos = EYES;
        // The field of view is fixed at 70 degrees, Minecraft's default, where the game follows
        // the player's setting and effects.
        camera.projectionMatrix = new Matrix4f().perspective((float) Math.toRadians(70.0D),
            (float) client.getWindow().width() / client.getWindow().height(), 0.05f, 1000.0f);
        // A half turn about Y keeps the view facing +Z; Minecraft builds this matrix from the
        // camera's yaw and pitch.
        camera.viewRotationMatrix = new Matrix4f().rotationY((float) Math.PI);
        LevelRenderEvents.COLLECT_SUBMITS.invoker()
            .collectSubmits(new LevelRenderEvents.Context(state, new WorldPass(), new PoseStack()));

        for (Entity entity : client.level.entities) {
            if (client.shouldEntityAppearGlowing(entity)) {
                System.out.println("glowing " + entity.name + " outline " + colour(0xFF000000 | entity.getTeamColor()));
            }
        }

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.ELEMENTS.forEach(element -> element.render(graphics, new DeltaTracker()));
        if (client.screen != null) {
            System.out.println("screen " + client.screen.getTitle().getString());
            List<AbstractWidget> widgets = client.screen.children();
            for (int index = 0; index < widgets.size(); index++) {
                System.out.println("[" + index + "] " + (widgets.get(index) instanceof EditBox box
                    ? box.getValue() + " (text " + colour(box.getTextColor()) + ")"
                    : widgets.get(index).getMessage().getString()));
            }
            // Mouse position and partial tick are always zero here; Minecraft passes the cursor
            // position and the frame's partial tick.
            client.screen.extractRenderState(graphics, 0, 0, 0.0f);
        }
    }

    public static String colour(int argb) {
        return String.format(Locale.ROOT, "#%06X alpha %.2f", argb & 0xFFFFFF, (argb >>> 24) / 255.0f);
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private static String rest(String[] words, int from) {
        return String.join(" ", Arrays.asList(words).subList(Math.min(from, words.length), words.length));
    }

    private static SoundSource source(String name) {
        return SoundSource.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static Entity entity(Minecraft client, String name) {
        return client.level.entities.stream()
            .filter(entity -> entity.name.equals(name))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no entity " + name));
    }

    private static AbstractWidget widget(Minecraft client, String index) {
        return client.screen.children().get(Integer.parseInt(index));
    }

    // Prints what the world pass is handed, in world coordinates (the mod draws relative to the camera).
    private static final class WorldPass implements SubmitNodeCollector {
        @Override
        public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
            List<float[]> vertices = new ArrayList<>();
            renderer.render(poseStack.last(), new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                    Vector3f at = pose.pose().transformPosition(x, y, z, new Vector3f());
                    vertices.add(new float[] {at.x, at.y, at.z, 0.0f, 0.0f, 0.0f, 0.0f});
                    return this;
                }

                @Override
                public VertexConsumer setColor(float red, float green, float blue, float alpha) {
                    System.arraycopy(new float[] {red, green, blue, alpha}, 0, vertices.get(vertices.size() - 1), 3, 4);
                    return this;
                }
            });
            // Six quads make a box; its colour is that of its brightest face.
            for (int start = 0; start + 24 <= vertices.size(); start += 24) {
                float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
                float[] max = new float[7];
                Arrays.fill(max, -Float.MAX_VALUE);
                for (float[] vertex : vertices.subList(start, start + 24)) {
                    for (int axis = 0; axis < 7; axis++) {
                        if (axis < 3) {
                            min[axis] = Math.min(min[axis], vertex[axis]);
                        }
                        max[axis] = Math.max(max[axis], vertex[axis]);
                    }
                }
                int argb = Math.round(max[6] * 255.0f) << 24 | Math.round(max[3] * 255.0f) << 16
                    | Math.round(max[4] * 255.0f) << 8 | Math.round(max[5] * 255.0f);
                System.out.println("world fill " + bounds(min, max) + " " + colour(argb));
            }
        }

        @Override
        public void submitShapeOutline(
            PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean ignored) {
            Matrix4f pose = poseStack.last().pose();
            shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
                Vector3f min = pose.transformPosition((float) minX, (float) minY, (float) minZ, new Vector3f());
                Vector3f max = pose.transformPosition((float) maxX, (float) maxY, (float) maxZ, new Vector3f());
                System.out.println("world outline "
                    + bounds(new float[] {min.x, min.y, min.z}, new float[] {max.x, max.y, max.z}) + " " + colour(color));
            });
        }

        private static String bounds(float[] min, float[] max) {
            return String.format(Locale.ROOT, "%.3f %.3f %.3f to %.3f %.3f %.3f", min[0] + EYES.x, min[1] + EYES.y,
                min[2] + EYES.z, max[0] + EYES.x, max[1] + EYES.y, max[2] + EYES.z);
        }
    }
}
