// Stand-in for the giraffeplayer2 player manager (not served here): holds the default video
// info whose options the app adds.
package tcking.github.com.giraffeplayer2;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private final VideoInfo defaultVideoInfo = new VideoInfo();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public VideoInfo getDefaultVideoInfo() {
        return defaultVideoInfo;
    }

    public static class VideoInfo {
        private final List<Option> options = new ArrayList<>();

        public VideoInfo addOption(Option option) {
            options.add(option);
            return this;
        }
    }
}
