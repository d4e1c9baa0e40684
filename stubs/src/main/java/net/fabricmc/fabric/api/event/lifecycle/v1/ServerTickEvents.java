// Stand-in for the API's server tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    public static final Event<StartLevelTick> START_LEVEL_TICK = new Event<>(listeners -> level ->
            listeners.forEach(listener -> listener.onStartTick(level)));

    public interface StartLevelTick {
        void onStartTick(ServerLevel level);
    }
}
