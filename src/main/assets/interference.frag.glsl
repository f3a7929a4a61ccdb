#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform float iGlobalTime;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.99, 78.23))) * 437.58);
}

void main() {
    vec2 uv = v_CamTexCoordinate;
    float t = iGlobalTime;
    // A few rows, picked anew 15 times a second, jump sideways.
    float row = floor(uv.y * 60.0);
    float f = floor(t * 15.0);
    uv.x += step(0.9, hash(vec2(row, f))) * (hash(vec2(f, row)) - 0.5) * 0.15;
    vec4 col = texture2D(camTexture, uv);
    float band = smoothstep(0.8, 1.0, sin(uv.y * 8.0 - t * 3.0));
    float n = hash(uv * 50.0 + fract(t));
    gl_FragColor = vec4(mix(col.rgb, vec3(n), band * 0.7), 1.0);
}
