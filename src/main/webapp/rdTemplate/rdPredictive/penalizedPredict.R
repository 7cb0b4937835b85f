# The penalized linear model's prediction of the type PredictionType.
suppressPackageStartupMessages(library(glmnet))
model <- rdModel()
data <- rdReadSource()
x <- model.matrix(~ ., model.frame(~ ., rdPredictFrame(data, model), na.action = na.pass))
rdWriteTarget(data, as.vector(predict(model$fit, x, s = "lambda.min", type = rdParam("PredictionType", "response"))))
