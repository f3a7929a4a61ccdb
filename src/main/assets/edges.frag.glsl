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
    float tl = lum(-1.0, 1.0);
    float tr = lum(1.0, 1.0);
    float bl = lum(-1.0, -1.0);
    float br = lum(1.0, -1.0);
    float gx = tr + 2.0 * lum(1.0, 0.0) + br - tl - 2.0 * lum(-1.0, 0.0) - bl;
    float gy = tl + 2.0 * lum(0.0, 1.0) + tr - bl - 2.0 * lum(0.0, -1.0) - br;
    gl_FragColor = vec4(vec3(length(vec2(gx, gy))), 1.0);
}
