// Stand-in for the ad SDK's ad slot description.
package cn.sirius.nga.config;

public class AdPlacement {
    private String codeId;
    private int orientation;

    public static class Builder {
        private final AdPlacement placement = new AdPlacement();

        public Builder setCodeId(String codeId) {
            placement.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            placement.orientation = orientation;
            return this;
        }

        public AdPlacement build() {
            return placement;
        }
    }
}
