#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

float hatch(float d) {
    return step(mod(d, 10.0), 1.5);
}

void main() {
    vec2 p = v_CamTexCoordinate * iResolution.xy;
    float l = dot(texture2D(camTexture, v_CamTexCoordinate).rgb, vec3(0.299, 0.587, 0.114));
    float ink = 0.0;
    if (l < 0.8) ink = max(ink, hatch(p.x + p.y));
    if (l < 0.6) ink = max(ink, hatch(p.x - p.y));
    if (l < 0.4) ink = max(ink, hatch(p.x + p.y - 5.0));
    if (l < 0.2) ink = max(ink, hatch(p.x - p.y - 5.0));
    gl_FragColor = vec4(vec3(1.0 - ink), 1.0);
}
