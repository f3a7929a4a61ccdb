#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    float s = 24.0;
    vec2 c = (floor(v_CamTexCoordinate * iResolution.xy / s) + 0.5) * s;
    gl_FragColor = texture2D(camTexture, c / iResolution.xy);
}
