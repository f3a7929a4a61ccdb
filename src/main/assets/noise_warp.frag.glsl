#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform float iGlobalTime;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.99, 78.23))) * 437.58);
}

float noise(vec2 p) {
    vec2 i = floor(p);
    vec2 f = fract(p);
    f = f * f * (3.0 - 2.0 * f);
    return mix(mix(hash(i), hash(i + vec2(1.0, 0.0)), f.x),
            mix(hash(i + vec2(0.0, 1.0)), hash(i + 1.0), f.x), f.y);
}

void main() {
    vec2 uv = v_CamTexCoordinate;
    float t = iGlobalTime * 0.5;
    vec2 o = vec2(noise(uv * 4.0 + t), noise(uv * 4.0 - t + 5.0)) - 0.5;
    gl_FragColor = texture2D(camTexture, uv + o * 0.08);
}
