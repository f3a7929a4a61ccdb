#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

float lum(float x, float y) {
    vec2 uv = v_CamTexCoordinate + vec2(x, y) / iResolution.xy;
    return dot(texture2D(camTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    vec3 c = floor(texture2D(camTexture, v_CamTexCoordinate).rgb * 4.0 + 0.5) / 4.0;
    float e = abs(lum(2.0, 0.0) - lum(-2.0, 0.0)) + abs(lum(0.0, 2.0) - lum(0.0, -2.0));
    gl_FragColor = vec4(c * (1.0 - step(0.2, e)), 1.0);
}
