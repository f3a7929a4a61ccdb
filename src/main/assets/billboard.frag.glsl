#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    float s = 10.0;
    vec2 p = v_CamTexCoordinate * iResolution.xy;
    vec2 c = (floor(p / s) + 0.5) * s;
    vec4 col = texture2D(camTexture, c / iResolution.xy);
    float d = length(p - c) / (0.5 * s);
    gl_FragColor = vec4(col.rgb * (1.0 - smoothstep(0.5, 0.9, d)), 1.0);
}
