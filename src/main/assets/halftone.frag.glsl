#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    float s = 8.0;
    vec2 p = v_CamTexCoordinate * iResolution.xy;
    vec2 c = (floor(p / s) + 0.5) * s;
    float l = dot(texture2D(camTexture, c / iResolution.xy).rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(vec3(step((1.0 - l) * 0.7 * s, length(p - c))), 1.0);
}
