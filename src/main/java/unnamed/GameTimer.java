package unnamed;

/**
 * Owner of CallbackTask. Nothing schedules it, so its ticks do nothing.
 */
final class GameTimer {

    static void onTick(GameTimer timer) {
    }
}
