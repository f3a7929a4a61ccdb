#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform vec3 iResolution;

void main() {
    float s = 16.0;
    vec2 p = v_CamTexCoordinate * iResolution.xy;
    vec2 c = (floor(p / s) + 0.5) * s;
    vec3 col = texture2D(camTexture, c / iResolution.xy).rgb;
    vec2 q = (p - c) / s;
    // Stud rim lit on one side, shaded on the other; darker brick border.
    float shade = 1.0 + step(abs(length(q) - 0.28), 0.04) * (q.x + q.y) * 1.2;
    shade *= 1.0 - 0.3 * step(0.45, max(abs(q.x), abs(q.y)));
    gl_FragColor = vec4(col * shade, 1.0);
}
