// Stand-in for Huawei ML Kit's segmentation setting (the stand-in has one kind of analyzer, so the type changes nothing).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    private MLImageSegmentationSetting() {
    }

    public static class Factory {
        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
