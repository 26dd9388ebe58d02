<html>
<head><title>Registered</title></head>
<body>
<p>Thank you for registering. An activation mail has been sent to your email: open its link to activate your account.</p>
</body>
</html>
