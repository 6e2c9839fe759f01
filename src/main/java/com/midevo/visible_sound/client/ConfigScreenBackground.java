/*
 * Answers whether a screen must draw its own background, which is always false.
 */
package com.midevo.visible_sound.client;

final class ConfigScreenBackground {
    private ConfigScreenBackground() {
    }

    static boolean requiresExplicitRender() {
        return false;
    }
}
