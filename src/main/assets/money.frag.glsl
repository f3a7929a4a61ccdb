#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    vec2 p = v_CamTexCoordinate * iResolution.xy;
    float l = dot(texture2D(camTexture, v_CamTexCoordinate).rgb, vec3(0.299, 0.587, 0.114));
    // Distance from the middle of wavy diagonal lines, 0 to 1; darker areas get wider lines.
    float d = abs(fract((p.x + p.y + 4.0 * sin(p.x * 0.04)) / 6.0) - 0.5) * 2.0;
    float ink = step(d, 0.95 - l);
    gl_FragColor = vec4(mix(vec3(0.85, 0.9, 0.8), vec3(0.1, 0.35, 0.15), ink), 1.0);
}
