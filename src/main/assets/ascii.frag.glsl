#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

// Glyphs by ink: ' ' . - + x * #; q is the place inside the cell, 0 to 1.
float glyph(vec2 q, float n) {
    vec2 a = abs(q - 0.5);
    float h = step(a.y, 0.08) * step(a.x, 0.35);
    float v = step(a.x, 0.08) * step(a.y, 0.35);
    float x = step(abs(a.x - a.y), 0.1) * step(a.x, 0.35);
    if (n < 1.0) return 0.0;
    if (n < 2.0) return step(max(a.x, a.y), 0.1);
    if (n < 3.0) return h;
    if (n < 4.0) return max(h, v);
    if (n < 5.0) return x;
    if (n < 6.0) return max(max(h, v), x);
    return max(step(abs(a.x - 0.18), 0.07) * step(a.y, 0.4), step(abs(a.y - 0.18), 0.07) * step(a.x, 0.4));
}

void main() {
    float s = 10.0;
    vec2 p = v_CamTexCoordinate * iResolution.xy;
    vec2 c = floor(p / s);
    vec4 col = texture2D(camTexture, (c + 0.5) * s / iResolution.xy);
    float l = dot(col.rgb, vec3(0.299, 0.587, 0.114));

    gl_FragColor = vec4(vec3(1.0) * glyph(fract(p / s), floor(l * 6.99)), 1.0);
}
