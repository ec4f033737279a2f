// Stand-in for the ad SDK's configuration.
package cn.sirius.nga.config;

public class NGAdConfig {
    private String appId;
    private NGCustomController controller;

    public static class Builder {
        private final NGAdConfig config = new NGAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setCustomController(NGCustomController controller) {
            config.controller = controller;
            return this;
        }

        public NGAdConfig build() {
            return config;
        }
    }
}
