# A linear model of glmnet, penalized as Penalization says (LASSO, RidgeRegression or ElasticNet),
# its lambda chosen by cross-validation.
training <- rdTraining()
if (is.factor(training$y)) stop("A penalized linear model needs a numeric PredictableColumn.")
alpha <- c(LASSO = 1, RidgeRegression = 0, ElasticNet = 0.5)[[rdParam("Penalization")]]
training$model$fit <- glmnet::cv.glmnet(model.matrix(~ ., training$x), training$y, alpha = alpha, nfolds = 3)
rdSaveModel(training)
rdSaveResults()
