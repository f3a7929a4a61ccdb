package com.galvora.camerafilter;

public final class Manifest {
    public static final class permission {
        /**
         * Exact permission name. Its prefix differs from this package.
         */
        public static final String C2D_MESSAGE = "com.galvora.pixelcam.permission.C2D_MESSAGE";
    }
}
