#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    float s = 20.0;
    vec2 g = v_CamTexCoordinate * iResolution.xy / s;
    vec2 f = fract(g);
    vec4 col = texture2D(camTexture, (floor(g) + 0.5) * s / iResolution.xy);
    float grout = step(min(min(f.x, f.y), min(1.0 - f.x, 1.0 - f.y)), 0.07);
    gl_FragColor = vec4(mix(col.rgb, vec3(0.15), grout), 1.0);
}
