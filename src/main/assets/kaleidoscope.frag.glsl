#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform float iGlobalTime;

void main() {
    vec2 p = v_CamTexCoordinate - 0.5;
    // Fold the angle into one mirrored wedge of pi/4 that turns with time.
    float w = 0.785;
    float a = abs(mod(atan(p.y, p.x) + iGlobalTime * 0.2, 2.0 * w) - w);
    gl_FragColor = texture2D(camTexture, 0.5 + 0.7 * length(p) * vec2(cos(a), sin(a)));
}
